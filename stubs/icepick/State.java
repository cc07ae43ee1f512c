/*
 * Stand-in for icepick.State (Icepick, not served): marks a field whose value outlives the
 * recreation of its fragment or activity, through Icepick.saveInstanceState/restoreInstanceState.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
