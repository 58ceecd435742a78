/*
 * Defines the two sides of the class-detail screen: a presenter that sets itself up and loads a
 * class by id, and a view that shows or hides progress and shows the loaded entity.
 */
package sellebex.sellebex.clazz.activity.classdetails;

import sellebex.sellebex.clazz.entity.ClassDetailEntity;
import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class ClassDetailContract {

    //处理相关业务逻辑
    interface Persenter extends BasePresenter<View> {

        //获取数据
        void getNetData(int id);

        //加载初始化的业务
        void first();
    }

    //更新View层的UI动作
    interface View extends BaseView {

        void showProgressDialog();

        void exitProgressDialog();

        //显示数据
        void showData(ClassDetailEntity classDetailEntity);
    }

}
