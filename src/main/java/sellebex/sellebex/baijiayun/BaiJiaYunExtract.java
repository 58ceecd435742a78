/*
 * Stateless helpers for a live-class screen. One shows or hides the chat input and soft keyboard
 * after a short delay. Others find, remove or move media entries in caller-owned lists by matching
 * user id, and one ends an RxJava subscription. The lists are changed in place, so callers see
 * each change directly.
 */
package sellebex.sellebex.baijiayun;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.List;

import rx.Subscription;

public class BaiJiaYunExtract {
    /**
     * 聊天时观察软键盘的改变
     */
    public void onFocusChange(final boolean isFocus, final EditText etLiveComments, final String State_RaiseHands,
                               final RelativeLayout rlNoRaiseAnds, final RelativeLayout rlBottom, final View viewLive,
                       final RelativeLayout rlLiveComment) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread; the runnable then runs there 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) etLiveComments.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // State_RaiseHands must be non-null. The raise-hand and bottom bars are hidden
                    // only when the state is anything other than "NoRaiseHands".
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rlNoRaiseAnds.setVisibility(View.GONE);
                        rlBottom.setVisibility(View.GONE);
                    }
                    viewLive.setVisibility(View.VISIBLE);
                    rlLiveComment.setVisibility(View.VISIBLE);
                    etLiveComments.requestFocus();
                    // This toggles the keyboard rather than forcing it open, so the result depends
                    // on whether the keyboard is already showing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    viewLive.setVisibility(View.GONE);
                    rlLiveComment.setVisibility(View.GONE);
                    if (!State_RaiseHands.equals("NoRaiseHands")) {
                        rlBottom.setVisibility(View.VISIBLE);
                    }
                    // The window token comes from the comment field, so the keyboard is hidden for
                    // that field's window.
                    imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);
                }
            }
        }, 200);
    }

    /**
     * 移除同一用户的media
     */
    public void removeSpecificRemote(IMediaModel media, List<IMediaModel> mListMedia) {
        // A null or empty list does nothing. Otherwise media, and each entry it is checked
        // against, need a non-null user and user id. Only the first entry with a matching user id
        // is removed, and the break stops the loop before remove(m) shifts the later indices.
        if (mListMedia != null && mListMedia.size() > 0) {
            for (int m = 0; m < mListMedia.size(); m++) {
                if (media.getUser().getUserId().equals(mListMedia.get(m).getUser().getUserId())) {
                    mListMedia.remove(m);
                    break;
                }
            }
        }
    }

    /**
     * 从mListMedia中移除同一用户的media，并把它放到mListMediaPreservation的首位
     */
    public void removePreservation(IMediaModel media, List<IMediaModel> mListMedia,
                                   List<IMediaModel> mListMediaPreservation) {
        if (mListMedia != null && mListMedia.size() > 0) {
            for (int m = 0; m < mListMedia.size(); m++) {
                if (media.getUser().getUserId().equals(mListMedia.get(m).getUser().getUserId())) {
                    // The media passed in, not the entry removed from the list, goes to index 0 of
                    // the preservation list, and only when a match is found.
                    mListMediaPreservation.add(0, media);
                    mListMedia.remove(m);
                    break;
                }
            }
        }
    }

    /**
     * 通过userid获取对应视频
     */
    public IMediaModel getVideoMediaById(String userId, List<IMediaModel> mListMedia) {
        // This has no null check, so a null list throws. It returns the first entry whose user id
        // matches, or null if none does.
        for (IMediaModel media : mListMedia) {
            if (media.getUser().getUserId().equals(userId)) {
                return media;
            }
        }
        return null;
    }

    public void unSubscribeSubscription(Subscription subscription) {
        // The guard makes a null subscription, or one already unsubscribed, a no-op, so repeated
        // calls are allowed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public int getSpecificPosition(IMediaModel media, List<IMediaModel> mListMedia) {
        if (mListMedia != null && mListMedia.size() > 0) {
            for (int m = 0; m < mListMedia.size(); m++) {
                if (media.getUser().getUserId().equals(mListMedia.get(m).getUser().getUserId())) {
                    return m;
                }
            }
        }
        // A match at index 0, no match, and a null or empty list all return 0, so the result alone
        // cannot tell these cases apart.
        return 0;
    }
}
