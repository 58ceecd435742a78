/*
 * Drives the profile tab from the global Constants.ID. A value of zero counts as logged out and
 * shows a default avatar and a login label. Any other value asks the presenter for the user and
 * the unread count, which come back through hideResponse and messageResponse. showUser runs on
 * every onResume and on Login or Hide events, so the tab refreshes on return from other screens.
 * initData finds the views, wires the four rows, calls mPresenter.Frist and registers with
 * EventBus, and onDestroyView unregisters.
 */
package sellebex.sellebex.fragment.main.me;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sellebex.sellebex.Activity.MePage.HideImageActivity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.DownloadActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.activity.mepage.memessage.MeMessageActivity;
import sellebex.sellebex.activity.mepage.systemset.SystemSetActivity;
import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.mvp.MVPBaseFragment;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的：头像和昵称（未登录时去登录），未读消息数，下载管理，系统设置
 */
public class MeFragment extends MVPBaseFragment<MeContract.View, MePresenter> implements MeContract.View, View.OnClickListener {
    private ImageView ivMeHead;
    private TextView tvMeName;
    private TextView tvMessageNum;
    //当前用户，点击头像时传给个人信息页
    private UserAcountEntity.EntityBean.UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        // initData relies on getView, so it must run after the layout from getLayoutId has been
        // created for this fragment; otherwise view is null and the lookups fail.
        View view = getView();
        ivMeHead = view.findViewById(R.id.iv_me_head);
        tvMeName = view.findViewById(R.id.tv_me_name);
        tvMessageNum = view.findViewById(R.id.tv_message_num);
        view.findViewById(R.id.rl_me_head).setOnClickListener(this);
        view.findViewById(R.id.rl_me_message).setOnClickListener(this);
        view.findViewById(R.id.rl_me_download).setOnClickListener(this);
        view.findViewById(R.id.rl_me_set).setOnClickListener(this);
        mPresenter.Frist();
        // Registered here and unregistered in onDestroyView. EventBus throws if the same
        // subscriber registers twice, so initData must run only once per view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    //登录、退出登录、修改头像和个人信息后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Putting the constant first lets a null type fall through, and events of any other type
        // are ignored.
        if ("Login".equals(messageEvent.type) || "Hide".equals(messageEvent.type)) {
            showUser();
        }
    }

    private void showUser() {
        // An ID of 0 means nobody is logged in. Clearing user here drops the previous account's
        // data along with resetting the header.
        if (Constants.ID == 0) {
            user = null;
            ivMeHead.setImageResource(R.drawable.head_img);
            tvMeName.setText("登录/注册");
            tvMessageNum.setVisibility(View.GONE);
        } else {
            // Nothing is returned here: the results arrive later through hideResponse and
            // messageResponse.
            mPresenter.getNetHide();
            mPresenter.getnetMessage();
        }
    }

    @Override
    public void hideResponse(UserAcountEntity userAcountEntity) {
        user = userAcountEntity.getEntity().getUser();
        tvMeName.setText(user.getDisplayName());
        // The avatar address is MAIN_URL followed by the user's picImg path. head_img is shown
        // while loading and if loading fails.
        Glide.with(this).load(Constants.MAIN_URL + user.getPicImg())
                .apply(new RequestOptions().placeholder(R.drawable.head_img).error(R.drawable.head_img)).into(ivMeHead);
    }

    //未读消息数
    @Override
    public void messageResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A failed response counts as zero. For example, success false gives 0 and hides the
            // badge, while success true with entity 3 shows "3".
            int count = jsonObject.getBoolean("success") ? jsonObject.getInt("entity") : 0;
            tvMessageNum.setText(String.valueOf(count));
            tvMessageNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_me_head:
                // Logged out goes to login. Logged in with the user loaded opens the avatar screen
                // with the user as an extra. Logged in before hideResponse has arrived returns
                // without starting anything.
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                } else if (user != null) {
                    intent.setClass(getContext(), HideImageActivity.class);
                    intent.putExtra("hideImage", user);
                } else {
                    return;
                }
                break;
            case R.id.rl_me_message:
                // Only the message row checks for login; the download and settings rows open
                // either way.
                intent.setClass(getContext(), Constants.ID == 0 ? LoginPageActivity.class : MeMessageActivity.class);
                break;
            case R.id.rl_me_download:
                intent.setClass(getContext(), DownloadActivity.class);
                break;
            case R.id.rl_me_set:
                intent.setClass(getContext(), SystemSetActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
