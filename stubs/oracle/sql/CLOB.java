/*
 * Stand-in for Oracle's oracle.sql.CLOB, part of the stand-in driver (oracle.jdbc.OracleDriver):
 * a locator on one row's column, read and written as ASCII streams, one byte a character. What is
 * written into its output stream goes into that row's column when the stream is closed.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CLOB {
    private final String texte;
    private final OutputStream sortie;

    public CLOB(String texte, OutputStream sortie) {
        this.texte = texte;
        this.sortie = sortie;
    }

    public InputStream getAsciiStream() {
        return new ByteArrayInputStream(texte.getBytes(StandardCharsets.ISO_8859_1));
    }

    public OutputStream getAsciiOutputStream() {
        return sortie;
    }

    /** The size of one chunk of the LOB. */
    public int getBufferSize() {
        // Always 8132 in this stub, whereas Oracle's CLOB derives it from the LOB's chunk size.
        return 8132;
    }
}
