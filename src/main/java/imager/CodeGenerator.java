package imager;

/**
 * Keeps registration data in the data file, and checks registration codes.
 *
 * The algorithm that issued registration codes is not part of this program, and no key is made
 * here: isValidRegistrationCode refuses every code.
 */
public class CodeGenerator {

    /**
     * Shifts each character by its position; decrypt undoes it.
     */
    public String encrypt(String str) {
        // Character i rises by 10 + i, so "AB" becomes "KM"; null input throws.
        char[] ch = new char[str.length()];
        for (int i = 0; i < ch.length; i++)
            ch[i] = (char) (str.charAt(i) + 10 + i);
        return new String(ch);
    }

    public String decrypt(String str) {
        char[] ch = new char[str.length()];
        for (int i = 0; i < ch.length; i++)
            ch[i] = (char) (str.charAt(i) - 10 - i);
        return new String(ch);
    }

    public boolean isValidRegistrationCode(String user, String code) {
        // Every code is refused, whatever the user or code.
        return false;
    }
}
