/*
 * Checked hashing error whose cause is printed but not kept.
 */
package insect.identification.identifier.identity.hdsecure;

public class HashGenerationException extends Exception {

    public HashGenerationException(String string, Exception e) {
        super(string);
        e.printStackTrace();
    }
}
