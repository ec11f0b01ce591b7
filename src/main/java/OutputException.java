/**
 * Ein Dezimalbruch hat mehr als 100 Stellen nach dem Komma und kann nicht gezeigt werden.
 */
@SuppressWarnings("serial")
public class OutputException extends Exception {
}
