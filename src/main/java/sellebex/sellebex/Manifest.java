package sellebex.sellebex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Build-generated and marked not to be edited; changes here would be lost when it is
     * regenerated.
     */
    public static final String JPUSH_MESSAGE="sellebex.sellebex.permission.JPUSH_MESSAGE";
  }
}
