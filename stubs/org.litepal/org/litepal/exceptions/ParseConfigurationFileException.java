// Stand-in for LitePal (org.litepal), which no registry here serves: thrown when the LitePal
// configuration file in assets is missing or cannot be parsed.
package org.litepal.exceptions;

public class ParseConfigurationFileException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ParseConfigurationFileException(String errorMessage) {
        super(errorMessage);
    }
}
