/*
 * Feeds card numbers to a StringVoter: a new input is added and the voter's result is returned.
 */
package b;

import androidx.annotation.NonNull;

/**
 * 卡号识别结果过滤
 * <p>
 * 对相同的结果做过滤
 */
public class RecentStringFilter extends StringFilter {

    public final StringVoter voter = new StringVoter(9);
    public String lastInput;


    @Override
    public String transform(@NonNull String input) {
        // An immediate repeat is only counted again and is returned unchanged.
        if (input.equals(lastInput)) {
            voter.repeat();
            return input;
        }

        lastInput = input;
        voter.add(input);
        return voter.result();
    }
}
