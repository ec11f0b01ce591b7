/**
 * Ein Zeichen, mit dem keine gueltige Eingabe fortgesetzt werden kann; Rechner.updateTE zeigt
 * die Meldung unter "Fehlerhafte Eingabe".
 */
@SuppressWarnings("serial")
public class TermException extends Exception {

    public TermException(String meldung) {
        super(meldung);
    }
}
