/*
 * Stand-in for cpdetector's ANTLR-generated encoding lexer (the codepage detector library, not
 * served by any registry here): splits the start of an HTML or XML text into the tokens the
 * charset parser needs: words, quoted strings, '=' and any other single character.
 */
package grammar;

import antlr.CharBuffer;
import antlr.CharStreamException;
import antlr.CommonToken;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;

public class CharsetLexer implements TokenStream {
    public static final int WORD = Token.MIN_USER_TYPE;
    public static final int STRING = Token.MIN_USER_TYPE + 1;
    public static final int EQUALS = Token.MIN_USER_TYPE + 2;
    public static final int OTHER = Token.MIN_USER_TYPE + 3;

    /** What the buffer gives once the reader is exhausted. */
    private static final char EOF_CHAR = (char) -1;

    private final CharBuffer input;

    public CharsetLexer(CharBuffer input) {
        this.input = input;
    }

    @Override
    public Token nextToken() throws TokenStreamException {
        try {
            char c = input.LA(1);
            while (c != EOF_CHAR && Character.isWhitespace(c)) {
                input.consume();
                c = input.LA(1);
            }
            if (c == EOF_CHAR) {
                return new CommonToken(Token.EOF_TYPE, null);
            }
            if (isWordChar(c)) {
                StringBuilder word = new StringBuilder();
                while (c != EOF_CHAR && isWordChar(c)) {
                    word.append(c);
                    input.consume();
                    c = input.LA(1);
                }
                return new CommonToken(WORD, word.toString());
            }
            input.consume();
            if (c == '"' || c == '\'') {
                // A quoted value runs to the same quote; an unclosed one to the end of input.
                StringBuilder text = new StringBuilder();
                char next = input.LA(1);
                while (next != EOF_CHAR && next != c) {
                    text.append(next);
                    input.consume();
                    next = input.LA(1);
                }
                if (next == c) {
                    input.consume();
                }
                return new CommonToken(STRING, text.toString());
            }
            if (c == '=') {
                return new CommonToken(EQUALS, "=");
            }
            return new CommonToken(OTHER, String.valueOf(c));
        } catch (CharStreamException e) {
            throw new TokenStreamException(e.getMessage(), e);
        }
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == ':';
    }
}
