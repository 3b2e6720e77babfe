package minh095.vocabulary.ielts.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import minh095.vocabulary.ielts.model.pojo.IeltsWord;
import minh095.vocabulary.ielts.model.pojo.Question;

public class QuizBuilder {

  /**
   * Builds a two-option question. The correct word is drawn from the whole list, which must hold
   * at least two words.
   */
  public static Question buildQuiz(List<IeltsWord> words) {
    Random rand = new Random();
    // the correct word is drawn from every entry
    int answerIndex = rand.nextInt(words.size());
    IeltsWord correct = words.get(answerIndex);
    Question currentQuestion = new Question(correct.getWord() + " (" + correct.getAnnotation() + ")", correct.getMeaning());

    // The index list always starts with answerIndex, so the correct meaning is always one of the
    // two options.
    ArrayList<Integer> wordIndexes = pickDistinctIndices(answerIndex, words.size(), 2);
    for (Integer i : wordIndexes) {
      currentQuestion.addOption(words.get(i).getMeaning());
    }
    // Shuffling hides the answer's position, which would otherwise always be first.
    Collections.shuffle(currentQuestion.getOptions());
    return currentQuestion;
  }

  /**
   * Returns firstIndex followed by distinct random indices in [0, total), howMany entries in all.
   * total must be at least howMany, or the loop never ends.
   */
  private static ArrayList<Integer> pickDistinctIndices(int firstIndex, int total, int howMany) {
    Random rand = new Random();
    ArrayList<Integer> selections = new ArrayList<>();

    selections.add(firstIndex);
    while (selections.size() < howMany) {
      int next = rand.nextInt(total);
      if (!selections.contains(next)) {
        selections.add(next);
      }
    }
    return selections;
  }

  /**
   * One four-option question per word in the lesson, so a lesson needs at least four words.
   */
  public static ArrayList<Question> buildQuizzes(int lessonNumber) {
    List<IeltsWord> words = IeltsWordQuery.getWordsByLesson(lessonNumber);
    ArrayList<Question> questions = new ArrayList<>();

    for (int i = 0; i < words.size(); i++) {
      IeltsWord correct = words.get(i);
      Question currentQuestion = new Question(correct.getWord() + " (" + correct.getAnnotation() + ")", correct.getMeaning());
      ArrayList<Integer> wordIndexes = pickDistinctIndices(i, words.size(), 4);
      for (Integer index : wordIndexes) {
        currentQuestion.addOption(words.get(index).getMeaning());
      }
      Collections.shuffle(currentQuestion.getOptions());
      questions.add(currentQuestion);
    }
    // The question order is randomised, so words are not asked in stored order.
    Collections.shuffle(questions);

    return questions;
  }

  /**
   * Like buildQuizzes with prompt and answer swapped: the meaning is shown and the word with its
   * annotation is the answer.
   */
  public static ArrayList<Question> buildReversedQuizzes(int lessonNumber) {
    List<IeltsWord> words = IeltsWordQuery.getWordsByLesson(lessonNumber);
    ArrayList<Question> questions = new ArrayList<>();

    for (int i = 0; i < words.size(); i++) {
      IeltsWord correct = words.get(i);
      Question currentQuestion = new Question(correct.getMeaning(), correct.getWord() + " (" + correct.getAnnotation() + ")");
      ArrayList<Integer> wordIndexes = pickDistinctIndices(i, words.size(), 4);
      for (Integer index : wordIndexes) {
        IeltsWord word = words.get(index);
        currentQuestion.addOption(word.getWord() + " (" + word.getAnnotation() + ")");
      }
      Collections.shuffle(currentQuestion.getOptions());
      questions.add(currentQuestion);
    }
    Collections.shuffle(questions);

    return questions;
  }
}
