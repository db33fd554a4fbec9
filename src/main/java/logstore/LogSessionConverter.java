/*
 * Converts a SessionModel by returning the same instance unchanged; the connection argument is not
 * read and nothing is thrown.
 */
package logstore;

import connection.Connection;
import conversion.AbstractConverter;
import model.SessionModel;

public class LogSessionConverter
        extends AbstractConverter<SessionModel>
{

    @Override
    public SessionModel convert(Connection wrapper,
                                SessionModel databaseValue)
            throws
            Exception
    {
        return databaseValue;
    }
}
