/*
 * Shows the input hints for one topic in a read-only text area inside a dialog owned by the main
 * window. TITEL and TEXT are parallel arrays indexed by nr; index 0 holds empty strings, so the
 * topics 1 to 5 match the menu.
 */
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/** Fenster mit den Hinweisen zur Eingabe; nr 1 bis 5 wie im Menue. */
@SuppressWarnings("serial")
public class Help extends JDialog {

    static final String[] TITEL = {"", "Ganze Zahlen", "Dezimalbrüche",
        "Brüche und gemischte Zahlen", "Bruchterme", "Potenzen"};

    /**
     * Each text lists the syntax that AlgParser accepts for its topic and ends with an example
     * input.
     */
    static final String[] TEXT = {"",
        "Ziffern 0 bis 9; Rechenzeichen + - * (mal) und : (geteilt).\n"
        + "Klammern ( ), [ ] und { } schließen mit ihrer eigenen Art.\n"
        + "Ein Minus steht nur am Anfang oder nach einer Klammer auf.\n"
        + "Beispiel: 12-3*(4+5)",
        "Dezimalkomma ist das Komma: 2,75\n"
        + "Ein Semikolon beginnt die Periode: 0,1;6 ist 0,1666...\n"
        + "Beispiel: 0,1;6+1",
        "Der Bruchstrich ist /: 3/4 steht als Bruch übereinander.\n"
        + "Gemischte Zahl mit #: 2#1/2 ist 2 1/2; Zähler kleiner als Nenner.\n"
        + "Beispiel: 2#1/2+3/4",
        "Buchstaben a bis z sind Variable.\n"
        + "Vor Buchstaben und Klammern darf das Malzeichen fehlen: 2x, 3(a+b), ab\n"
        + "Zähler und Nenner mit mehreren Gliedern in Klammern: (x^2-1)/(x-1)\n"
        + "Beispiel: 1/a+1/b",
        "Der Exponent folgt auf ^ (oder Pfeil nach oben): 2^10\n"
        + "Negative Exponenten in Klammern: 2^(-1); 2^3^2 ist 2^9.\n"
        + "Der Exponent ist eine ganze Zahl bis 1000.\n"
        + "Beispiel: x^2*x^3"};

    public Help(JFrame owner, int nr) {
        // Default width of 400 pixels.
        this(owner, nr, 400);
    }

    public Help(JFrame owner, int nr, int breite) {
        // nr indexes both arrays directly; a value above 5 throws ArrayIndexOutOfBoundsException.
        super(owner, "Hinweise zur Eingabe: " + TITEL[nr]);
        JTextArea text = new JTextArea(TEXT[nr]);
        text.setEditable(false);
        text.setFont(new Font("Sansserif", Font.PLAIN, 12));
        add(text);
        // The height is fixed at 150 pixels, enough for the four-line texts.
        setSize(breite, 150);
        // Placed 100 pixels right of and below the owner's top-left corner.
        setLocation(owner.getX() + 100, owner.getY() + 100);
        // The constructor shows the dialog itself. JDialog(owner, title) is not modal, so the
        // caller is not blocked.
        setVisible(true);
    }
}
