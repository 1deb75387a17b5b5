package com.garnera.spsd.JAPPS.game_4;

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
        // The message names the file so the failing resource can be identified.
        super("Can not find resource: " + name);
    }
}
