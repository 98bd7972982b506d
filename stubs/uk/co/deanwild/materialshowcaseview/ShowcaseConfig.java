/*
 * Small replacement for the showcase library's config, written from the app's calls: the delay
 * between one guide item and the next.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
