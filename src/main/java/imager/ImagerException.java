package imager;

/**
 * An error of the program's own, whose message is shown to the user.
 */
public class ImagerException extends Exception {

    public ImagerException(String message) {
        // The message is shown to the user as it stands.
        super(message);
    }
}
