import java.awt.Point;

/** Die leere Eingabe und der Platzhalter eines fehlenden Operanden; der Cursor steht davor. */
public class Empty extends Term {

    public Empty(int x, int y) {
        text = " ";
        complete = false;
        dx = x;
        dy = y;
    }

    Empty() {
        this(0, 0);
        breite = SIZEX;
        oben = fmC.getAscent();
        unten = fmC.getDescent();
    }

    Point cursor(int x, int y) {
        return new Point(x + dx, y + dy);
    }
}
