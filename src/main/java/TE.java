/*
 * Base type of the tree nodes. It stores the position relative to the parent, the box size
 * (breite, and oben and unten above and below the baseline), the flags set while parsing, and
 * runtime together with the computed value. The static font metrics and SIZEX, the width of one
 * character, are shared by all nodes. They must be set before any Term is built, because the
 * constructors measure with them.
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Ein Knoten des Termbaums. dx, dy: Anfang der Grundlinie relativ zum Elternknoten, bei der
 * Wurzel im Eingabefeld.
 */
public abstract class TE {

    public static double vf;
    public static Font fC;
    public static FontMetrics fmC;
    public static int SIZEX;

    /**
     * Parsing clears complete when input is missing and correct for an invalid mixed number; a
     * parent combines them from its children.
     */
    public boolean correct = true, complete = true;

    // 2000 ok, 2003 nicht berechnet, sonst ein Fehler (stringRuntime)
    public int runtime = 2003;
    public Value value;
    /**
     * breite is the width; oben and unten are the heights above and below the baseline.
     */
    int dx, dy, breite, oben, unten;

    /** Wo das naechste Zeichen hinkommt. */
    public abstract Point getCursorPosition();

    abstract void zeichnen(Graphics g, int x, int y);

    public abstract String toLatex();

    public abstract String stringType();

    /**
     * Drawing starts at 0, 0 because the root's dx and dy already hold its position. The cursor is
     * an underline one character wide, two pixels below the baseline.
     */
    public void write(Graphics g, boolean cursor) {
        zeichnen(g, 0, 0);
        if (cursor) {
            Point p = getCursorPosition();
            g.drawLine(p.x, p.y + 2, p.x + SIZEX, p.y + 2);
        }
    }

    public String stringRuntime() {
        // The codes come from ArithmeticException messages thrown in Value and Equation; 2000 and
        // 2003 map to no text.
        switch (runtime) {
            case 2001: return "Division durch 0!";
            case 2002: return "0 hoch 0 ist nicht definiert!";
            case 2004: return "Exponent größer als 1000!";
            case 2005: return "Exponent ist keine ganze Zahl!";
            case 2102: return "Diese Gleichung kann nicht gelöst werden!";
            case 2106: return "Die Lösung hängt von anderen Buchstaben ab!";
            default: return "";
        }
    }

    public String stringOutput(int output) {
        return output == 3001 ? "Dezimalbruch mit mehr als 100 Stellen nach dem Komma!" : "";
    }

    public String stringSyntax() {
        // Incompleteness is reported before an incorrect mixed number.
        return !complete ? "Eingabe unvollständig!" : correct ? "" : "Fehlerhafte gemischte Zahl!";
    }
}
