/*
 * Asks the server how a course item (kpointId) should be played, then dispatches on the returned
 * type: video and audio go out as PalyEvent on the default EventBus, live rooms open through
 * LiveSDKWithUI, and replays, PDF and text start activities. setUrlPlay stores the calling
 * activity in a field and runs playBoolean. It then sends the request on an IO thread, and
 * parseDataListener handles the reply on the main thread. All three read that one activity field.
 * The shared instance from getNewCourseAndLivePlayUtils overwrites it on each call, so a late
 * reply uses the most recently passed activity.
 */
package sellebex.sellebex.activity.coursedetails;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.google.gson.Gson;

import sellebex.sellebex.activity.LoadPDFActivity;
import sellebex.sellebex.course96k.Live96k.LiveOther96kActivity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.PalyEvent;
import sellebex.sellebex.utils.NetUtil;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseAndLivePlayUtils {
    /**
     * Retrofit client built once per instance in the constructor and reused for every request.
     */
    private CourseAndLiveInterface courseAndLiveInterface;
    /**
     * Written by setUrlPlay and read later, including inside the asynchronous callback.
     */
    private Activity activity;

    public CourseAndLivePlayUtils() {
        courseAndLiveInterface = RetrofitManager.getInstace().create(CourseAndLiveInterface.class);
    }

    /**
     * Holder idiom: the instance is created when this nested class is first touched, and the JVM
     * makes that initialisation happen once.
     */
    public static class getNewCourseAndLivePlayUtils {
        public static final CourseAndLivePlayUtils coursePlayUtils = new CourseAndLivePlayUtils();
    }

    public static CourseAndLivePlayUtils getNewCourseAndLivePlayUtils() {
        return getNewCourseAndLivePlayUtils.coursePlayUtils;
    }

    public void setUrlPlay(final Activity act, final String kpointId) {
        // Must be assigned before playBoolean, which reads the field for preferences, network
        // state and toasts.
        activity = act;
        //检测wifi
        if (!playBoolean()) {
            return;
        }

        Log.e("TAG", "播放url获取：" + Constants.ON_DEMAND + "&kpointId=" + kpointId + "&userId=" + Constants.ID);
        // Token, token time, kpointId and user id are all sent as query parameters through the
        // QueryMap.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("kpointId", kpointId);
        map.put("userId", String.valueOf(Constants.ID));

        // Work runs on the IO scheduler and results arrive on the main thread, so the parser can
        // show toasts and start activities.
        courseAndLiveInterface.getUrlPlay(map)


                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures are only logged; nothing is shown to the user.
                        Log.e("TAG", "CourseAndLivePlayUtils类setUrlPlay方法请求数据失败：" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        // The response is typed Object, so it is turned back into a JSON string
                        // with Gson so that org.json can read it.
                        String s = new Gson().toJson(response);
                        parseDataListener(s, kpointId);
                    }
                });
    }

    /*解析*/
    private void parseDataListener(String response, String kpointId) {
        // success and message are both read before any branch, so a reply missing either key
        // throws JSONException and only reaches the logging catch below.
        Log.e("TAG", "response111111111111111111111111111111111===" + response);
        // One Intent is shared by whichever branch starts an activity.
        Intent intent = new Intent();
        try {
            JSONObject result = new JSONObject(response);
            boolean success = result.getBoolean("success");
            String message = result.getString("message");

            if (success) {
                JSONObject entity = result.getJSONObject("entity");
                String type = entity.getString("type");
                Log.e("TAG", type);
                if (TextUtils.equals(type, "VIDEO")) {//VIDEO
                    String videotype = entity.getString("videotype");

                    // Locally uploaded video: the event carries the direct url and the kpointId.
                    if (videotype.equals("LOCALVIDEO")) {//本地上传
                        String url = entity.getString("url");
                        EventBus.getDefault().post(new PalyEvent("本地上传播放", "LOCALVIDEO", url, "", kpointId));
                    } else if (videotype.equals("baijiayun")) {//百家云
                        String token = entity.getString("token");
                        String vid = entity.getString("vid");
                        String partnerId = entity.getString("PartnerId");
                        // The last field joins PartnerId and kpointId with an underscore, e.g.
                        // PartnerId "12" and kpointId "345" give "12_345".
                        EventBus.getDefault().post(new PalyEvent("百家云", "baijiayun", vid, token, partnerId + "_" + kpointId));
                    } else if (videotype.equals("96koo")) {//96k
                        String vid = entity.getString("vid");
                        EventBus.getDefault().post(new PalyEvent("96k播放", "96koo", vid, "", kpointId));
                    }

                } else if (TextUtils.equals(type, "LIVE")) {//直播
                    String videotype = entity.getString("videotype");//直播类型 96koo和百家云
                    // The value is discarded, but getString still throws if url is absent, sending
                    // the whole reply to the catch.
                    entity.getString("url");
                    // Both live providers enter the room the same way: student_code is the room
                    // code and the avatar is MAIN_URL plus the cached user_icon path.
                    if (videotype.equals("baijiayun")) {//百家云直播
                        String userName = entity.getString("userName");
                        String student_code = entity.getString("student_code");//码
                        String user_icon = SPCacheUtils.getString(activity, "user_icon");//图标
                        LiveSDKWithUI.enterRoom(activity, student_code, userName, Constants.MAIN_URL + user_icon, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                            @Override
                            public void onError(String message) {
                                // Room-entry errors are only logged.
                                Log.e("TAG", "直播错误回调==" + message);
                            }
                        });
                    } else if (videotype.equals("96koo")) {//直播
                        String userName = entity.getString("userName");
                        String student_code = entity.getString("student_code");
                        String user_icon = SPCacheUtils.getString(activity, "user_icon");

                        LiveSDKWithUI.enterRoom(activity, student_code, userName, Constants.MAIN_URL + user_icon, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                            @Override
                            public void onError(String message) {
                                Log.e("TAG", "直播错误回调==" + message);
                            }
                        });
                    } else if (videotype.equals("other")) {
                        Log.i("TAG", "我是回放记录。。。。。=");
                        String otherUrl96k = entity.getString("url");
                        intent.setClass(activity, LiveOther96kActivity.class);
                        intent.putExtra("otherUrl96k", otherUrl96k);
                        activity.startActivity(intent);
                    }

                } else if (TextUtils.equals(type, "PDF")) {
                    // PDFs open in LoadPDFActivity with the url in "PDFURL" and "PDF" as the type
                    // extra.
                    String url = entity.getString("url");
                    intent.setClass(activity, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", url);
                    intent.putExtra("type", "PDF");
                    activity.startActivity(intent);

                } else if (TextUtils.equals(type, "TXT")) {
                    // Text items read the "text" key, not "url", but still pass it as "PDFURL";
                    // only the "TXT" type extra tells LoadPDFActivity which kind it is.
                    String url = entity.getString("text");
                    intent.setClass(activity, LoadPDFActivity.class);
                    intent.putExtra("PDFURL", url);
                    intent.putExtra("type", "TXT");
                    activity.startActivity(intent);
                } else if (TextUtils.equals(type, "AUDIO")) {
                    String url = entity.getString("url");
                    // Audio reuses the 96koo player type, prefixes MAIN_URL to the relative url
                    // and sends an empty kpointId.
                    EventBus.getDefault().post(new PalyEvent("96k音频播放", "96koo", Constants.MAIN_URL + url, "", ""));

                } else {
                    // Any other type, or a missing type match, shows a toast directing the user to
                    // the PC site.
                    Utils.setToast(activity, "请前往pc端使用");
                }


            } else {

                // success false: the server's message is shown as a short toast.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Log.i("TAG", "CourseAndLivePlayUtils类parseDataListener方法解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns whether playback may start, toasting the reason when not. With the stored "wifi"
     * preference set, states -1 and 0 are both refused; without it only -1 is. For example, state
     * 0 gives false with wifi set and true without it.
     */
    private boolean playBoolean() {
        //检测wifi
        boolean wifi = SPCacheUtils.getBoolean(activity, "wifi");
        int netWorkState = NetUtil.getNetWorkState(activity);//-1未连接
        if (wifi) {//仅在wifi下观看
            if (netWorkState == -1 || netWorkState == 0) {
                Utils.setToast(activity, "请在wifi下观看");
                return false;
            } else {
                return true;
            }
        } else {
            if (netWorkState == -1) {
                Utils.setToast(activity, "请您连接网络");
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Posts to /webapp/video/url with every parameter in the query string rather than the body;
     * the reply is left untyped and parsed by hand.
     */
    public interface CourseAndLiveInterface {
        @POST("/webapp/video/url")
        Observable<Object> getUrlPlay(@QueryMap HashMap<String, String> map);
    }
}
