/*
 * ActiveAndroid model for one row of IeltsWord, with fields filled from the columns of the same
 * names. There are only getters, so rows are written elsewhere, such as by StartApp's SQL inserts.
 */
package minh095.vocabulary.ielts.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * One word of the IeltsWord table, with the lesson it belongs to.
 */
@Table(name = "IeltsWord")
public class IeltsWord extends Model implements Serializable {

  @Column(name = "word")
  private String word;

  @Column(name = "annotation")
  private String annotation;

  @Column(name = "meaning")
  private String meaning;

  /**
   * LessonActivity takes the largest value of this column as the number of lessons to list.
   */
  @Column(name = "lesson_number")
  private int lessonNumber;

  public String getWord() {
    return word;
  }

  public String getAnnotation() {
    return annotation;
  }

  public String getMeaning() {
    return meaning;
  }

  public int getLessonNumber() {
    return lessonNumber;
  }
}
