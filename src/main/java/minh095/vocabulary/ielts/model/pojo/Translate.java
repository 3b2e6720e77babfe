/*
 * Empty ActiveAndroid model bound to the Translate table, adding no columns.
 */
package minh095.vocabulary.ielts.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Translate")
public class Translate extends Model implements Serializable {

}
