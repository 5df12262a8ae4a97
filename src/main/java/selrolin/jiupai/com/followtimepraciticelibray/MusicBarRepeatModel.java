/*
 * A serializable holder of a bar range, minBar to maxBar, and a text, with getters and setters
 * that do no checks. Nothing ensures that minBar does not exceed maxBar.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.io.Serializable;

public class MusicBarRepeatModel implements Serializable {
        private int minBar;
        private int maxBar;

    public String getBarQueTxt() {
        return barQueTxt;
    }

    private String barQueTxt;

        public int getMaxBar() {
            return maxBar;
        }

        public int getMinBar() {
            return minBar;
        }

        public void setBarQueTxt(String barQueTxt) {
            this.barQueTxt = barQueTxt;
        }

        public void setMaxBar(int maxBar) {
            this.maxBar = maxBar;
        }

        public void setMinBar(int minBar) {
            this.minBar = minBar;
        }

        @Override
        public String toString() {
            // barQueTxt is wrapped in single quotes, so a null text prints as 'null'.
            return "MusicBarRepeatModel{" +
                    "minBar=" + minBar +
                    ", maxBar=" + maxBar +
                    ", barQueTxt='" + barQueTxt + '\'' +
                    '}';
        }
    }
