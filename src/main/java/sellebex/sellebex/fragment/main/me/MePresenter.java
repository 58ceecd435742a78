package sellebex.sellebex.fragment.main.me;

import android.util.Log;

import com.google.gson.Gson;

import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MePresenter extends BasePresenterImpl<MeContract.View> implements MeContract.Presenter {




    private Subscription getnetMessageSubscription;
    private Subscription getNetHideSubscription;
    MeInterface meInterface;
    private interface  MeInterface
    {
         @POST("/webapp/queryUnReadLetter")
        Observable<Object> getnetMessage(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("userId") String userId);


        @POST("/webapp/queryUserById")
        Observable<UserAcountEntity> getNetHide(@Query("token") String token, @Query("tokenTime") String tokenTime, @Query("userId") String userId);
    }

    @Override
    public void Frist() {
        meInterface = RetrofitManager.getInstace().create(MeInterface.class);
    }

    @Override
    public void getnetMessage() {
        getnetMessageSubscription = observe(meInterface.getnetMessage(Constants.getToken(),Constants.getTime(), String.valueOf(Constants.ID))).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "查询用户未读消息联网失败=="+e);
            }

            @Override
            public void onNext(Object answer) {

                String json = new Gson().toJson(answer);

                mView.messageResponse(json);
            }
        });
    }






    @Override
    public void getNetHide() {
        getNetHideSubscription = observe(meInterface.getNetHide(Constants.getToken(), Constants.getTime(),String.valueOf(Constants.ID))).subscribe(new Observer<UserAcountEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                Log.e("TAG", "获取我的头像信息失败=="+e);

            }

            @Override
            public void onNext(UserAcountEntity userAcountEntity) {

                if (userAcountEntity.isSuccess()) {
                    mView.hideResponse(userAcountEntity);
                }else {
                    Utils.setToast(userAcountEntity.getMessage());
                }

            }
        });
    }


    @Override
    public void detachView() {
        super.detachView();

        if (getNetHideSubscription != null && !getNetHideSubscription.isUnsubscribed())
            getNetHideSubscription.unsubscribe();
        if (getnetMessageSubscription != null && !getnetMessageSubscription.isUnsubscribed())
            getnetMessageSubscription.unsubscribe();

    }
}
