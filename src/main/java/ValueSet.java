import java.util.ArrayList;

/** Die Elemente einer Loesungsmenge, Zahlen aufsteigend. */
@SuppressWarnings("serial")
public class ValueSet extends ArrayList<Value> {
}
