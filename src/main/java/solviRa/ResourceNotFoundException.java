package solviRa;

/**
 * When exception is thrown, specified resource file can't be found.
 *
 */
public class ResourceNotFoundException extends Exception {

    /**
     * Constructs an ResourceNotFoundException with the specified detail message.
     * @param name the resource file
     */
    public ResourceNotFoundException(String name) {
        // The file name is part of the message so the missing resource can be identified.
        super("Can not find resource: " + name);
    }
}
