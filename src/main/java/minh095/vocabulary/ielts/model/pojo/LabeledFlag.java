package minh095.vocabulary.ielts.model.pojo;

/**
 * A label paired with whether its answer was correct; both are set only in the constructor.
 */
public class LabeledFlag {

  private String label;
  private boolean correct;

  public LabeledFlag(String label, boolean correct) {
    this.label = label;
    this.correct = correct;
  }

  public String getLabel() {
    return label;
  }

  public boolean isCorrect() {
    return correct;
  }
}
