/*
 * Builds the app's two custom dialogs. One is a two-button update prompt whose buttons are left to
 * the version-update library. The other is an input dialog that hands the trimmed text to a
 * Callback and closes itself only when cancel is pressed.
 */
package sellebex.sellebex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.Interface.Callback;

/**
 * 对话框
 */
public class DialogUtil {

    /**
     * 版本更新的双按钮对话框，按钮由版本更新库接管；failedDialog为true时是下载失败的重试框
     */
    public static Dialog showDoubleButtonDialog(Context context, String msg, boolean failedDialog) {
        Dialog dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_double_button);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(msg);
        if (failedDialog) {
            Button commit = dialog.findViewById(R.id.versionchecklib_version_dialog_commit);
            commit.setText("重试");
            // The ids are swapped after setContentView, so the update library finds the buttons
            // under its failed-dialog ids, and lookups by the original commit and cancel ids no
            // longer find them.
            commit.setId(R.id.versionchecklib_failed_dialog_retry);
            dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).setId(R.id.versionchecklib_failed_dialog_cancel);
        }
        return dialog;
    }

    /**
     * 输入框对话框（纠错、笔记），提交时把内容交给callback，由它决定是否关闭
     */
    public static void correctDialog(Context context, String title, final Callback callback) {
        // Declared final so the click listeners can reach the dialog, and the submit listener can
        // pass it on to the callback.
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_correct);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        final EditText content = dialog.findViewById(R.id.et_dialog_content);
        dialog.findViewById(R.id.bt_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit does not dismiss the dialog; the callback receives both the dialog and
                // the trimmed text, so whitespace-only input arrives as an empty string.
                callback.back(dialog, content.getText().toString().trim());
            }
        });
        dialog.findViewById(R.id.bt_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
