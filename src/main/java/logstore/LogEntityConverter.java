/*
 * Converts an EntityModel by returning the same instance unchanged; the connection argument is not
 * read and nothing is thrown.
 */
package logstore;

import connection.Connection;
import conversion.AbstractConverter;
import model.EntityModel;

public class LogEntityConverter
        extends AbstractConverter<EntityModel>
{

    @Override
    public EntityModel convert(Connection wrapper,
                               EntityModel databaseValue)
            throws
            Exception
    {
        return databaseValue;
    }
}
