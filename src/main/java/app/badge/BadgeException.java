/*
 * Checked exception that carries a reason message and, optionally, the exception that caused it.
 */
package app.badge;

public class BadgeException extends Exception
{
    public
    BadgeException(String reason)
    {
        super(reason);
    }

    public
    BadgeException(String reason, Exception original)
    {
        super(reason, original);
    }
}
