/** Die ganze Definitionsmenge: L = D. */
@SuppressWarnings("serial")
public class DefSet extends ValueSet {
}
