/*
 * Setters that store a user's answer by section index and question index, plus a sub-question
 * index for comprehensive questions; fill-in setters also take the blank's index.
 */
package sellebex.sellebex.test.Interface;

public interface AnswerInterface {

   void setUserAnswer(int questionSort, int position, String answer);

   void setUserAnswer(int questionSort, int position, int queryPosition,String answer);

   void setUserFillList(int questionSort, int position, int ansPosition, String answer);

   void setUserFillList(int questionSort, int position, int queryPosition, int ansPosition, String answer);
}
