/*
 * Holds an ad prompt's title, message, button text, link and optional priority, filled by the
 * constructors.
 */
package thep.inne.op.dialog;

public class AdInfo {

    public Integer priority;


    public String message;
    public String buttonText;
    public String title;
    public String link;

    /**
     * Title and message only; button text, link and priority stay null, so their getters can
     * return null.
     */
    public AdInfo(String title, String message) {
        this(title, message, null, null, null);
    }

    public AdInfo(String title, String content, String buttonText, String link, Integer priority) {
        this.title = title;
        this.message = content;
        this.buttonText = buttonText;
        this.link = link;
        this.priority = priority;
    }


    public Integer getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

}
