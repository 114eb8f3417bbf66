/*
 * Stand-in for Oracle's oracle.jdbc.OracleResultSet, part of the stand-in driver (OracleDriver):
 * every result set that it hands out is one, and gives a column's LOB with getBLOB and getCLOB.
 */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public interface OracleResultSet extends ResultSet {
    /** The column's BLOB, or null where the column is NULL. */
    BLOB getBLOB(int colonne) throws SQLException;

    /** The column's CLOB, or null where the column is NULL. */
    CLOB getCLOB(int colonne) throws SQLException;
}
