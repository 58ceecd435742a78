/*
 * Pairs the settings presenter's calls (service setup, then version check) with the view's one
 * callback, which receives the version comparison and the download URL.
 */
package sellebex.sellebex.activity.mepage.systemset;

import android.app.Activity;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class SystemSetContract {
    interface Persenter extends BasePresenter<View>{
        void checkVersion(Activity activity, String type);

        void First();
    }
    interface View extends BaseView{
        void updataVersion(int compareVersion, String downUrl);
    }
}
