/*
 * Holds one quiz item: a prompt, the expected answer string, and an option list that starts empty
 * and is filled only through addOption.
 */
package minh095.vocabulary.ielts.model.pojo;

import java.util.ArrayList;

public class Question {

  private String prompt;
  private ArrayList<String> options;
  private String answer;

  public Question(String prompt, String answer) {
    this.options = new ArrayList<>();
    this.prompt = prompt;
    this.answer = answer;
  }

  public String getPrompt() {
    return prompt;
  }

  /**
   * Returns the live list, so callers can shuffle it in place.
   */
  public ArrayList<String> getOptions() {
    return options;
  }

  public void addOption(String option) {
    this.options.add(option);
  }

  public String getAnswer() {
    return answer;
  }
}
