/*
 * Shows a course's lesson directory in an expandable list, together with the course title, price
 * and a buy button. initData reads the course entity and id from the fragment arguments and posts
 * a directory request. showCourseData parses the reply with Gson, binds DirectoryAdapter and
 * expands every group. Clicking a lesson, or a group whose kpointType is 1, checks a stored
 * preference and the network type before requestVideoUrl asks for a play address. handlePlayUrl
 * turns that reply into EventBus events for other subscribers. initView must run before initData,
 * because initData uses the bound views, and showCourseData relies on the entity and course fields
 * set in initData.
 */
package sellebex.sellebex.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.BuyNowActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.BaijiaPlayEvent;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order it relies on: initView binds views and registers on EventBus, initData loads
 * data, and onDestroyView unbinds and unregisters.
 */
public class CourseDirectoryFragment extends BaseFragment {

    /**
     * Binding made in initView; onDestroyView unbinds it, and that nulls the view fields which the
     * directory callback checks.
     */
    Unbinder unbinder;
    /**
     * Binding made over the view returned by the base onCreateView.
     */
    Unbinder viewUnbinder;
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    /**
     * Hidden when the course price is 0 and shown otherwise, next to tvCoursePrice.
     */
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    private View rootView;
    /**
     * Null until a successful directory reply is parsed; the adapter reports zero groups while it
     * is null, but the click listeners index it directly.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpoints;
    /**
     * Comes from the fragment arguments, is handed to the purchase screen, and is changed in place
     * by the "immediately" event.
     */
    private CoursePlayEntity.EntityBean entity;
    private CoursePlayEntity.EntityBean.CourseBean course;
    /**
     * A single Intent reused on every buy click; setClass retargets it each time.
     */
    private Intent intent = new Intent();
    /**
     * Reloaded from preferences on every group or child click.
     */
    private boolean isWifi;

    /**
     * 请求播放url
     * @param kpointId
     * @param fileType
     */
    private void requestVideoUrl(final int kpointId,final String fileType) {
        // Sends token, tokenTime, kpointId and userId. A failure is only logged, so the click
        // gives no visible feedback; a reply goes to handlePlayUrl with kpointId carried along.
        final String url=Constants.MAIN_URL + "/"+"webapp/video/url?";
        OkHttpUtils.post().url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime",TokenUtils.getTokenTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAG",""+e);
            }

            @Override
            public void onResponse(String response, int i) {
                handlePlayUrl(response,fileType,kpointId);
            }
        });
    }

    /**
     * 绑定列表数据
     * @param response_data
     */
    private void showCourseData(String response_data) {
        // Called only after the reply's success flag is true; the same raw string is parsed a
        // second time, this time into the typed entity.
        CoursePlayEntity coursePlayEntity = parseCourseData(response_data);
        parentKpoints = coursePlayEntity.getEntity().getParentKpointList();
        //设置我们的数据
        DirectoryAdapter directoryAdapter = new DirectoryAdapter();
        elvDirectory.setAdapter(directoryAdapter);
        // Read before any group is expanded, so it equals DirectoryAdapter's group count;
        // expanding groups later does not change the loop bound.
        int groupCount = elvDirectory.getCount();
        for (int i=0; i<groupCount; i++){
            elvDirectory.expandGroup(i);
        }
        //判断是否有免费试听权限
        boolean kpoint = coursePlayEntity.getEntity().getisIsok();
        Log.e("TAG",""+kpoint);
        double currentPrice = entity.getCourse().getCurrentPrice();
        if (kpoint){
            btCourseBuy.setVisibility(View.GONE);
        }
        // Exact comparison with 0, which the "immediately" event sets. For example, a price of
        // 99.0 takes the else branch and shows "99.0" through String.valueOf.
        if (currentPrice==0){
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(context,R.color.color_09));
            tvCoursePrice.setText("");
            tvCoursePrice.setPadding(0,10,0,0);
            tvCoursePrice.setTextSize(ToastUtils.sp(35));
        }else {
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setText(String.valueOf(currentPrice));
        }

        // Uses the course taken from the argument entity in initData, not from the reply.
        tvCourseTitle.setText(course.getCourseName());

    }

    /**
     * 处理播放地址
     * @param response_data
     * @param fileType
     * @param kpointId
     */
    private void handlePlayUrl(String response_data,String fileType,int kpointId){
        // The keys success and message are required in every reply. getString throws JSONException
        // when message is absent, and that ends in the catch below with no toast, even when
        // success is true.
        try {
            JSONObject jsonObject=new JSONObject(response_data);
            boolean success=jsonObject.getBoolean("success");
            String message=jsonObject.getString("message");
            if (success){
                JSONObject entityObj=jsonObject.getJSONObject("entity");
                String url=entityObj.getString("url");
                String type=entityObj.getString("type");
                // url, type and videotype must all be present before any branch runs; a missing
                // key also ends in the catch.
                String videoType = entityObj.getString("videotype");
                //点播
                if (type.equals("VIDEO")){
                    //因酷云视频
                    if (videoType.equals("INXEDUCLOUD")){
                        // Receivers of the "Directory" event get the address and the lesson id in
                        // one string; for example, url abc and kpointId 42 give "abc,42".
                        String playUrl=url+","+kpointId;
                        EventBus.getDefault().post(new EventMessage(playUrl,"Directory"));
                        //百家云视频
                    }else if(videoType.equals("baijiayun")){
                        // This branch posts a separate event type carrying the room token, video
                        // id and partner id instead of a URL.
                        String roomToken=entityObj.getString("token");
                        String videoId=entityObj.getString("vid");
                        String partnerId=entityObj.getString("PartnerId");
                        BaijiaPlayEvent baijiaPlayEvent=new BaijiaPlayEvent(roomToken,videoId,partnerId,videoType);
                        EventBus.getDefault().post(baijiaPlayEvent);
                    }
                    //直播
                }else if (type.equals("LIVE")){
                    String liveUrl=entityObj.getString("url");
                    //因酷
                    if (videoType.equals("INXEDUCLOUD")){
                        // isRecord is required here, and an event is posted only when it is true;
                        // otherwise the click ends without any feedback.
                        boolean isRecord=entityObj.getBoolean("isRecord");
                        String roomId=entityObj.getString("roomId");
                        if (isRecord){
                            EventBus.getDefault().post(new EventMessage(liveUrl,"LIVEDirectory"));
                        }

                        //百家
                    }else if (videoType.equals("baijiayun")){

                    }
                }else {
                    // Reached when type is neither VIDEO nor LIVE.
                    ToastUtils.show(context,"");
                }
            }else {
                // When success is false, the server's message is shown as it was sent.
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析数据
     * @param response_data
     * @return
     */
    private CoursePlayEntity parseCourseData(String response_data) {
        return new Gson().fromJson(response_data, CoursePlayEntity.class);
    }


    @Override
    public View initView() {
        // Views are bound before registering, so an event that arrives after this point can rely
        // on the fields.
        rootView = View.inflate(context, R.layout.course_directory, null);
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus throws if the same subscriber registers twice, so a repeated initView is
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void initData() {
        // Click listeners are attached before the data arrives; until then the clicks have no
        // groups to hit, because the adapter is set only in showCourseData.
        super.initData();
        elvDirectory.setOnChildClickListener(new ChildClickListener());
        elvDirectory.setOnGroupClickListener(new GroupClickListener());
        // The arguments must carry both "coursedirectoryID" and "directorySerializable"; without
        // the entity, the next line throws.
        String coursedirectoryID = getArguments().getString("coursedirectoryID");
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        course = entity.getCourse();

        // The directory request uses the same token parameters as the play-address request, plus
        // courseId.
        final String url=Constants.MAIN_URL + "/"+"webapp/front/kpoint?";
        OkHttpUtils.post().url(url)
                .addParams("token",  TokenUtils.getToken())
                .addParams("tokenTime",TokenUtils.getTokenTime())
                .addParams("courseId", coursedirectoryID)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAG",""+e);
            }

            @Override
            public void onResponse(String response, int i) {
                // The reply can arrive after onDestroyView has unbound the views. Returning here
                // avoids touching cleared fields.
                if (elvDirectory == null) return;
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message=jsonObject.getString("message");
                    if (success){
                        showCourseData(response);
                    }else {
                        ToastUtils.show(context,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // This first decision uses the argument entity; showCourseData can still hide the button
        // later if the reply says the course is owned.
        boolean kpoint = entity.getisIsok();

        if (!kpoint){
            //购买
            btCourseBuy.setVisibility(View.VISIBLE);
            btCourseBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user id of 0 sends the user to the login page instead; otherwise the
                    // purchase screen receives the entity and the type "COURSE".
                    if (Constants.ID == 0) {
                        intent.setClass(context, LoginPageActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, BuyNowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("buy_entity", entity);
                        bundle.putString("type_pay", "COURSE");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void releaseResources() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fragment again over whatever view the base class returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so this must run once per bind.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    /**
     * With POSTING the handler runs on whichever thread posts the event, and priority 100 puts it
     * ahead of lower-priority subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    public void onEventMainThread(EventMessage event) {
        // Marks the course as owned and free in the shared entity. That affects later
        // showCourseData runs and purchase intents, but it changes no view directly.
        if (TextUtils.equals(event.type, "immediately")) {
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0);
        }
    }


    /**
     * Reads parentKpoints live, and group and child ids are just their positions, so hasStableIds
     * reports false.
     */
    private class DirectoryAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return parentKpoints == null ? 0 : parentKpoints.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group's kpoint list must be non-null, or counting its children throws.
            return parentKpoints.get(groupPosition).getKpointList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentKpoints.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parentKpoints.get(groupPosition).getKpointList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            // Holder pattern: a new row is inflated only when no recycled view is given, and its
            // holder is kept in the view tag.
            GroupHolder groupHolder = null;
            if (view == null) {
                groupHolder = new GroupHolder();
                view = View.inflate(context, R.layout.item_group_view, null);
                groupHolder.title = view.findViewById(R.id.tvGroupView);
                groupHolder.indicator = view.findViewById(R.id.iv_img_course);
                view.setTag(groupHolder);
            }
            groupHolder = (GroupHolder) view.getTag();
            groupHolder.title.setText(parentKpoints.get(groupPosition).getName());
            // The indicator image follows the expansion state. It is hidden for kpointType 1
            // groups, which are the only groups GroupClickListener acts on.
            if (isExpanded) {
                groupHolder.indicator.setImageResource(R.drawable.spread);
            }
            if (!isExpanded) {
                groupHolder.indicator.setImageResource(R.drawable.pack_up);
            }
            int kpointType = parentKpoints.get(groupPosition).getKpointType();
            if (kpointType==1) {
                groupHolder.indicator.setVisibility(View.GONE);
            } else {
                groupHolder.indicator.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            ChildHolder childholder = null;
            if (view == null) {
                childholder = new ChildHolder();
                view = View.inflate(context, R.layout.item_child_view, null);
                childholder.title = view.findViewById(R.id.tvChildView);
                childholder.image = view.findViewById(R.id.iv_course_child_img);
                childholder.passwordHint = view.findViewById(R.id.tv_course_psd);
                childholder.liveTime = view.findViewById(R.id.live_time);
                childholder.auditionLabel = view.findViewById(R.id.tv_audition);
                view.setTag(childholder);
            }
            // Rows take one of three looks by fileType: VIDEO shows the recorded icon, LIVE the
            // live icon and play time, and any other type shows the document icon plus
            // passwordHint.
            childholder = (ChildHolder) view.getTag();
            //获取是否免费 视频类型 直播时间
            int free = parentKpoints.get(groupPosition).getKpointList().get(childPosition).getFree();
            String fileType = parentKpoints.get(groupPosition).getKpointList().get(childPosition).getFileType();
            String supplier = parentKpoints.get(groupPosition).getSupplier();
            if (fileType.equals("VIDEO")) {
                childholder.title.setText(parentKpoints.get(groupPosition).getKpointList().get(childPosition).getName());
                childholder.image.setImageResource(R.drawable.recorded);
                childholder.passwordHint.setVisibility(View.GONE);
                //设置是否是免费视频
                if (free == 1) {
                    childholder.auditionLabel.setVisibility(View.VISIBLE);
                }
            } else if (fileType.equals("LIVE")) {

                String playTime = parentKpoints.get(groupPosition).getKpointList().get(childPosition).getPlayTime();
                // An empty or null play time leaves whatever text the row already holds.
                if (!TextUtils.isEmpty(playTime)) {
                    childholder.liveTime.setText(parentKpoints.get(groupPosition).getKpointList().get(childPosition).getPlayTime());
                }
                childholder.title.setText(parentKpoints.get(groupPosition).getKpointList().get(childPosition).getName());
                childholder.image.setImageResource(R.drawable.live);
            } else {
                childholder.passwordHint.setVisibility(View.VISIBLE);
                childholder.title.setText(parentKpoints.get(groupPosition).getKpointList().get(childPosition).getName());
                childholder.image.setImageResource(R.drawable.document);
            }
            return view;
        }

        class GroupHolder {
           TextView title;
           ImageView indicator;
        }
        public class ChildHolder {
           TextView title;
           TextView liveTime;
           ImageView image;
            TextView passwordHint;
            TextView auditionLabel;
        }
    }

    /**
     * 二级列表的点击事件
     */
    private class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            //类型分离处理
            int kpointId = parentKpoints.get(groupPosition).getKpointList().get(childPosition).getKpointId();
            String fileType = parentKpoints.get(groupPosition).getKpointList().get(childPosition).getFileType();
            String supplier = parentKpoints.get(groupPosition).getSupplier(); //来源
            isWifi = PrefUtils.getBoolean(context, "wifi");
            int networkType = NetworkUtils.getNetworkType(context);
            if (isWifi){
                // When the stored "wifi" preference is true, network types -1 and 0 both block
                // playback; when it is false, only -1 blocks.
                if (networkType==-1||networkType==0){
                    ToastUtils.show(context,"");
                }else {
                    if (fileType.equals("LIVE")) {
                        requestVideoUrl(kpointId,fileType);
                    } else if (fileType.equals("VIDEO")) {
                        requestVideoUrl(kpointId,fileType);
                    }
                }
            }else {
                if (networkType==-1){
                    ToastUtils.show(context,"");
                }else {
                    if (fileType.equals("LIVE")){
                        // With the preference false, a LIVE lesson is requested only when the
                        // group's supplier equals the one accepted string; other suppliers get a
                        // toast.
                        if (TextUtils.equals(supplier,"inxedu_cloud")){
                            requestVideoUrl(kpointId,fileType);//直播
                        }else {
                            ToastUtils.show(context,"您播放的不是因酷云视频请在PC端查看");
                        }
                    }else if (fileType.equals("VIDEO")){
                        requestVideoUrl(kpointId,fileType);//点播
                    }
                }
            }

            // Returning false leaves the click unconsumed for the list's default handling.
            return false;
        }
    }

    /**
     * 一级列表的点击事件
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Uses the group's own kpoint id and fileType, so a kpointType 1 group plays as a
            // single lesson, with the same network checks as a child.
            int kpointId = parentKpoints.get(groupPosition).getKpointId();
            int kpointType = parentKpoints.get(groupPosition).getKpointType();
            String fileType = parentKpoints.get(groupPosition).getFileType();
            String supplier = parentKpoints.get(groupPosition).getSupplier(); //来源
            isWifi = PrefUtils.getBoolean(context, "wifi");
            int networkType = NetworkUtils.getNetworkType(context);
            if (isWifi){
                if (networkType==-1||networkType==0){
                    ToastUtils.show(context,"");
                }else {
                    if (kpointType==1){
                        if (fileType.equals("LIVE")) {
                            Log.e("TAG","supplier==="+supplier);
                                requestVideoUrl(kpointId,fileType);
                        } else if (fileType.equals("VIDEO")) {
                            requestVideoUrl(kpointId,fileType);
                        }
                    }
                }
            }else {
                if (networkType==-1){
                    ToastUtils.show(context,"");
                }else {
                    if (kpointType==1){
                        if (fileType.equals("LIVE")){
                            if (TextUtils.equals(supplier,"inxedu_cloud")){
                                requestVideoUrl(kpointId,fileType);//直播
                            }else {
                                ToastUtils.show(context,"您播放的不是因酷云视频请在PC端查看");
                            }
                        }else if (fileType.equals("VIDEO")){
                            requestVideoUrl(kpointId,fileType);//点播
                        }
                    }
                }
            }
            // Returning false lets the list still expand or collapse the group after any request.
            return false;
        }
    }
}
