package minh095.vocabulary.ielts.model.pojo;

/**
 * A label paired with an on/off state; both are set only in the constructor.
 */
public class LabeledFlag {

  private String label;
  private boolean enabled;

  public LabeledFlag(String label, boolean enabled) {
    this.label = label;
    this.enabled = enabled;
  }

  public String getLabel() {
    return label;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
