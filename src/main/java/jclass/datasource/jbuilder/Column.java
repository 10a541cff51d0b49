/*
 * Builds column metadata from a JBuilder dataset column, copying its name, table, scale,
 * precision, caption, width and read-only, currency and searchable flags. When the source column
 * reports an SQL type of 0, the type is derived from its data type code through a switch, with
 * VARCHAR as the fallback. The meta column type is set last, from the SQL type chosen here.
 */
package jclass.datasource.jbuilder;

import jclass.datasource.BaseColumn;

public class Column extends BaseColumn
{
    // Serial version UID is constant, this is needed for serialization
    static final long serialVersionUID = 3500452293527546411L;

    /**
    #
    #  Name       : Column
    #  Parameters : jbColumn (borland.jbcl.dataset.Column)
    #  Description: This is the constructor for Column.
    #
    #**/
    public Column( borland.jbcl.dataset.Column jbColumn ) {
		super();

		// Set column name and set the column type.
		setColumnName( jbColumn.getColumnName() );
        int sqlType = jbColumn.getSqlType();
        // Any nonzero SQL type is kept unchanged and the switch is skipped; only 0 triggers the
        // mapping, where, for example, data type code 4 becomes INTEGER.
        if (sqlType == 0) {
            // No sql type is known for the column
            //  -> we will have to "guess" the sql type upon the Variant data type.
            switch( jbColumn.getDataType() ) {
                case 2:
                    sqlType = java.sql.Types.TINYINT;
                break;
                case 3:
                    sqlType = java.sql.Types.SMALLINT;
                break;
                case 4:
                    sqlType = java.sql.Types.INTEGER;
                break;
                case 5:
                    sqlType = java.sql.Types.BIGINT;
                break;
                case 6:
                    sqlType = java.sql.Types.FLOAT;
                break;
                case 7:
                    sqlType = java.sql.Types.DOUBLE;
                break;
                case 10:
                    sqlType = java.sql.Types.NUMERIC;
                break;
                case 11:
                    sqlType = java.sql.Types.BIT;
                break;
                case 12:
                // Codes 12 and 18 share one mapping to LONGVARBINARY.
                case 18:
                    sqlType = java.sql.Types.LONGVARBINARY;
                break;
                case 13:
                    sqlType = java.sql.Types.DATE;
                break;
                case 14:
                    sqlType = java.sql.Types.TIME;
                break;
                case 15:
                    sqlType = java.sql.Types.TIMESTAMP;
                break;
                case 16:
                    sqlType = java.sql.Types.VARCHAR;
                break;
                case 17:
                    sqlType = java.sql.Types.VARCHAR;
                break;
                // Codes 16 and 17 and every unlisted code end as VARCHAR, so sqlType is never left
                // at 0 once the switch has run.
                default:
                    sqlType = java.sql.Types.VARCHAR;
            }
        }
		setColumnType( sqlType );
        setTableName( jbColumn.getTableName() );
		setScale( jbColumn.getScale() );
		setColumnLabel( jbColumn.getCaption() );
		setSchemaName( null );
		setPrecision( jbColumn.getPrecision() );
		setCatalogName( null );
		setColumnTypeName( null );
		// The identifier reuses the name already stored by setColumnName, so this call must stay
		// after it.
		setIdentifier( getColumnName() );
		setColumnDisplaySize( jbColumn.getWidth() );
		// columns are always reported as nullable
		setNullable( 1 );
		setCurrency( jbColumn.isCurrency() );
		setReadOnly( jbColumn.isReadOnly() );
		setAutoIncrement( false );
		setCaseSensitive( false );
		setSearchable( jbColumn.isSearchable() );
		setSigned( false );
        // Both writability flags are the inverse of the read-only flag, so a read-only column is
        // reported neither writable nor definitely writable.
        setWritable( !jbColumn.isReadOnly() );
        setDefinitelyWritable( !jbColumn.isReadOnly() );
        // This reads back the type stored by setColumnType, so it depends on that call having run
        // first.
        setMetaColumnTypeFromSqlType( getColumnType() );
    }


}
