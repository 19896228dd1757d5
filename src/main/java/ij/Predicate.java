/*
 * Contract that supplies a Condition, whose test call simply hands its argument to the subclass's
 * evaluate.
 */
package ij;

import spi.ServiceApi;

@ServiceApi
public interface Predicate {

    abstract class Condition {

        public boolean test(boolean otherCondition) {
            return evaluate(otherCondition);
        }

        public abstract boolean evaluate(boolean otherCondition);
    }

    Condition getCondition();
}
