/*
 * Stand-in for cpdetector's ANTLR-generated encoding parser (the codepage detector library, not
 * served by any registry here): finds the first declared encoding in an HTML or XML text, that is
 * the value after charset= (HTML meta, also inside a content="text/html; charset=..." value) or
 * encoding= (XML declaration).
 */
package grammar;

import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;

public class CharsetParser {
    private final CharsetLexer lexer;

    public CharsetParser(CharsetLexer lexer) {
        this.lexer = lexer;
    }

    /**
     * Returns the declared charset name, or null when the text ends without one.
     */
    public String parseCharset() throws RecognitionException, TokenStreamException {
        Token previous = null;
        Token token = lexer.nextToken();
        while (token.getType() != Token.EOF_TYPE) {
            if (token.getType() == CharsetLexer.EQUALS && previous != null && isKey(previous)) {
                Token value = lexer.nextToken();
                if (value.getType() == CharsetLexer.WORD) {
                    return value.getText();
                }
                if (value.getType() == CharsetLexer.STRING) {
                    String name = value.getText().trim();
                    if (!name.isEmpty()) {
                        return name;
                    }
                }
                previous = value;
            } else if (token.getType() == CharsetLexer.STRING) {
                // content="text/html; charset=UTF-8" keeps the declaration inside a quoted value.
                String inner = declaredIn(token.getText());
                if (inner != null) {
                    return inner;
                }
                previous = token;
            } else {
                previous = token;
            }
            token = lexer.nextToken();
        }
        return null;
    }

    private static boolean isKey(Token token) {
        return token.getType() == CharsetLexer.WORD
                && ("charset".equalsIgnoreCase(token.getText()) || "encoding".equalsIgnoreCase(token.getText()));
    }

    private static String declaredIn(String text) {
        int at = text.toLowerCase().indexOf("charset=");
        if (at < 0) {
            return null;
        }
        int start = at + "charset=".length();
        int end = start;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != ';') {
            end++;
        }
        return end > start ? text.substring(start, end) : null;
    }
}
