/*
 * Stand-in for Oracle's oracle.sql.BLOB, part of the stand-in driver (oracle.jdbc.OracleDriver):
 * a locator on one row's column. It reads the bytes that the row held when it was selected; what
 * is written into its output stream goes into that row's column when the stream is closed.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BLOB {
    private final byte[] octets;
    private final OutputStream sortie;

    public BLOB(byte[] octets, OutputStream sortie) {
        this.octets = octets;
        this.sortie = sortie;
    }

    public InputStream getBinaryStream() {
        return new ByteArrayInputStream(octets);
    }

    public OutputStream getBinaryOutputStream() {
        return sortie;
    }

    /** The size of one chunk of the LOB. */
    public int getBufferSize() {
        // Always 8132 in this stub, whereas Oracle's BLOB derives it from the LOB's chunk size.
        return 8132;
    }
}
