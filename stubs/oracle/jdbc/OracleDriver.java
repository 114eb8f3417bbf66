/*
 * Stand-in for Oracle's JDBC driver and the Oracle server behind it. It takes the
 * "jdbc:oracle:thin:@host:port:SID" URLs, never contacts the host, checks the login against
 * comptes.properties and hands the SQL on to an embedded H2 database in its Oracle mode, named
 * after the SID, in the folder given by the system property oracle.stub.dir (by default the
 * working directory). A new database gets the project's schema (schema.sql). The database has
 * the functions CONTAINS (OracleText), EMPTY_BLOB and EMPTY_CLOB.
 */
package oracle.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.RunScript;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleDriver implements Driver {
    private static final String PREFIXE = "jdbc:oracle:thin:";
    /** The accounts of comptes.properties, read once. */
    private static final Properties COMPTES = new Properties();

    static {
        try (InputStream in = OracleDriver.class.getResourceAsStream("comptes.properties")) {
            COMPTES.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean acceptsURL(String url) {
        // Only thin URLs are accepted here, whereas Oracle's driver also accepts other forms such
        // as jdbc:oracle:oci:.
        return url != null && url.startsWith(PREFIXE);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        String login = info.getProperty("user");
        String motDePasse = info.getProperty("password");
        // The user name must match a key of comptes.properties exactly, case included, whereas
        // Oracle treats an unquoted user name without regard to case.
        if (login == null || motDePasse == null || !motDePasse.equals(COMPTES.getProperty(login)))
            throw new SQLException("ORA-01017: invalid username/password; logon denied");

        File base = new File(System.getProperty("oracle.stub.dir", "."), url.substring(url.lastIndexOf(':') + 1));
        boolean nouvelle = !new File(base.getPath() + ".mv.db").exists();
        Properties h2 = new Properties();
        h2.setProperty("user", "sa");
        Connection connexion = new org.h2.Driver().connect("jdbc:h2:" + base.getAbsolutePath() + ";MODE=Oracle", h2);
        if (nouvelle) {
            try (InputStream in = OracleDriver.class.getResourceAsStream("/schema.sql")) {
                RunScript.execute(connexion, new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new SQLException(e);
            }
        }
        try (Statement stmt = connexion.createStatement()) {
            stmt.execute("CREATE ALIAS IF NOT EXISTS CONTAINS FOR 'oracle.jdbc.OracleText.contains'");
            stmt.execute("CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oracle.jdbc.OracleDriver.empty_blob'");
            stmt.execute("CREATE ALIAS IF NOT EXISTS EMPTY_CLOB FOR 'oracle.jdbc.OracleDriver.empty_clob'");
        }
        return (Connection) new Enveloppe(connexion, null).pour(Connection.class);
    }

    /** EMPTY_BLOB() of the stand-in database: an empty BLOB, not NULL. */
    public static Blob empty_blob(Connection connexion) throws SQLException {
        return connexion.createBlob();
    }

    /** EMPTY_CLOB() of the stand-in database: an empty CLOB, not NULL. */
    public static Clob empty_clob(Connection connexion) throws SQLException {
        return connexion.createClob();
    }

    /**
     * Hands each call on to H2's connection, statement or result set, and wraps what they give
     * back, so that each result set is an OracleResultSet. A prepared statement keeps its SQL and
     * its parameters for the LOB locators of its result sets.
     */
    private static final class Enveloppe implements InvocationHandler {
        private final Object cible;
        private final String requete;
        private final Map<Integer, Object> parametres = new HashMap<>();

        Enveloppe(Object cible, String requete) {
            this.cible = cible;
            this.requete = requete;
        }

        Object pour(Class<?> type) {
            return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, this);
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getName().equals("getBLOB")) {
                byte[] octets = ((ResultSet) cible).getBytes((Integer) args[0]);
                // Unlike Oracle's BLOB locator, this object carries the bytes read at this moment.
                // What is written through the stream from sortie reaches the row only when that
                // stream is closed. getCLOB below works the same way.
                return octets == null ? null : new BLOB(octets, sortie((Integer) args[0], false));
            }
            if (m.getName().equals("getCLOB")) {
                String texte = ((ResultSet) cible).getString((Integer) args[0]);
                return texte == null ? null : new CLOB(texte, sortie((Integer) args[0], true));
            }
            if (m.getName().startsWith("set") && args != null && args.length == 2 && args[0] instanceof Integer)
                parametres.put((Integer) args[0], args[1]);
            Object r;
            try {
                r = m.invoke(cible, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (r instanceof PreparedStatement) return new Enveloppe(r, (String) args[0]).pour(PreparedStatement.class);
            if (r instanceof Statement) return new Enveloppe(r, null).pour(Statement.class);
            if (r instanceof ResultSet) {
                Enveloppe e = new Enveloppe(r, requete);
                e.parametres.putAll(parametres);
                return e.pour(OracleResultSet.class);
            }
            return r;
        }

        /**
         * The output stream of the LOB in a column of the current row: when it is closed, what was
         * written goes into that row's column, found by the WHERE clause of the SELECT ... FOR
         * UPDATE that gave the row, with the same parameters.
         */
        private OutputStream sortie(int colonne, boolean texte) throws SQLException {
            ResultSet rset = (ResultSet) cible;
            ResultSetMetaData md = rset.getMetaData();
            String cmd = requete.replaceFirst("(?is)^\\s*SELECT\\s.*?\\sWHERE\\s(.*?)\\s*FOR\\s+UPDATE\\s*$",
                    "UPDATE " + md.getTableName(colonne) + " SET " + md.getColumnName(colonne) + "=? WHERE $1");
            Connection connexion = rset.getStatement().getConnection();
            return new ByteArrayOutputStream() {
                public void close() throws IOException {
                    try (PreparedStatement stmt = connexion.prepareStatement(cmd)) {
                        stmt.setObject(1, texte ? new String(toByteArray(), StandardCharsets.ISO_8859_1) : toByteArray());
                        for (Map.Entry<Integer, Object> p : parametres.entrySet()) stmt.setObject(p.getKey() + 1, p.getValue());
                        stmt.executeUpdate();
                    } catch (SQLException e) {
                        throw new IOException(e);
                    }
                }
            };
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        // A fixed 1.0 here, where Oracle's driver reports its own release.
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
