/*
 * Loads IeltsWord rows through ActiveAndroid's Select builder, either every row or only those
 * whose lesson_number column equals the given lesson number.
 */
package minh095.vocabulary.ielts.model;

import com.activeandroid.query.Select;

import java.util.List;

import minh095.vocabulary.ielts.model.pojo.IeltsWord;

public class IeltsWordQuery {

  public static List<IeltsWord> getWordsByLesson(int lessonNumber) {
    return new Select()
        .from(IeltsWord.class)
        .where("lesson_number = "+lessonNumber)
        .execute();

  }

  public static List<IeltsWord> getAllWords() {
    return new Select()
        .from(IeltsWord.class)
        .execute();
  }
}
