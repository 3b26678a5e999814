package text.repeater.util;

/**
 * Repeats a text a given number of times.
 */
public class TextRepeater {

    /**
     * Returns text repeated count times. Repeats are put on their own lines when newLine is set;
     * otherwise they are joined by separator when useSeparator is set, else by a space when space
     * is set, else by nothing.
     */
    public static String repeat(String text, int count, boolean space, boolean newLine, boolean useSeparator, String separator) {
        String between = newLine ? "\n" : useSeparator ? separator : space ? " " : "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(between);
            }
            builder.append(text);
        }
        return builder.toString();
    }
}
