/*
 * Shows the question analysis that ResultActivity sends. onCreate reads four intent extras: the
 * title, the error-only flag, the result-display mode and the serialized question list. It then
 * binds the list to a ResultAdapter inside a horizontal RecyclerView. The back button finishes the
 * activity.
 */
package sellebex.sellebex.test.activity.result;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sellebex.sellebex.R;
import sellebex.sellebex.test.adapter.ResultAdapter;
import sellebex.sellebex.test.entity.AnswerEntity;

import java.util.List;

public class ResultAnalysisActivity extends AppCompatActivity {

    ImageView ivBack;
    TextView tvTitle;
    RecyclerView rvContent;
    private String analysis;
    private ResultAdapter resultAdapter;
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleListBean;
    private String showResult = "";
    private boolean mWatchError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analy_result);
        rvContent = findViewById(R.id.rv_analy_content);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        analysis = getIntent().getStringExtra("analysis");
        tvTitle.setText(analysis);
        mWatchError = getIntent().getBooleanExtra("mWatchError", false);
        // When the extra is missing, this returns null and overwrites the empty default.
        showResult = getIntent().getStringExtra("showResult");
        //        如果true查看错题解析 ，如果 false 查看全部
        paperMiddleListBean = (List<AnswerEntity.EntityBean.PaperMiddleListBean>) getIntent().getSerializableExtra("resultAnaly");
        resultAdapter = new ResultAdapter(R.layout.item_result, paperMiddleListBean, showResult);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the questions out side by side, so the user scrolls sideways
        // from one to the next.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(resultAdapter);
        // The flag is passed after the adapter is attached; the adapter decides how it changes the
        // items shown.
        resultAdapter.setShowError(mWatchError);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
