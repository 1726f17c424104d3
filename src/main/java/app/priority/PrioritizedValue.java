/*
 * Abstract value with an id and a priority; both factories build a PrioritizedValueImpl, passing
 * null first, then the value and a fixed Priority.
 */
package app.priority;

public abstract class PrioritizedValue {

    public static PrioritizedValue withDefaultPriority(Object value) {
        return new PrioritizedValueImpl(null, value, Priority.DEFAULT);
    }

    public static PrioritizedValue withVeryLowPriority(Object value) {
        return new PrioritizedValueImpl(null, value, Priority.VERY_LOW);
    }

    public abstract Integer getId();
    public abstract Object getValue();
    public abstract Priority getPriority();

}
