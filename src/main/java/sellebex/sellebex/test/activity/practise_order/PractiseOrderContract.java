/*
 * Pairs the callbacks the activity implements with the presenter calls it makes: getPractiseData
 * fetches one page of ten questions, numbered from 1; submitRecord records an answered question;
 * refreshPractise resets the paper. The View methods take the raw response strings.
 */
package sellebex.sellebex.test.activity.practise_order;

import sellebex.sellebex.mvp.BasePresenter;
import sellebex.sellebex.mvp.BaseView;

public class PractiseOrderContract {

     interface View extends BaseView {
        void addQuestionBean(String result);
        void showProgressDialog();
        void exitProgressDialog();

        void parsePractiseData(String result);

        void refreshPractise(String result);
    }

    interface Presenter extends BasePresenter<View> {
        void getPractiseData(String paperId, int pageNo);

        /**
         * The activity sets the from-card flag before a page load for a card jump, and
         * addQuestionBean reads it and clears it.
         */
        boolean isFromCard();

        void setFromCard(boolean isCard);

        void frist();

        void submitRecord(int epId, int qstId);

        void refreshPractise(int paperId);
    }
}
