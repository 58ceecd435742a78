package sellebex.sellebex.Interface;

/**
 * <pre>
 * 描    述：单选框改变的监听事件
 * </pre>
 */
public interface OnCheckedListener {

  /**
   * Receives the new checked state each time the radio box changes.
   */
  public void onChecked(boolean isCheck);
}
