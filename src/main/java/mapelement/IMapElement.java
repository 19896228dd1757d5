package mapelement;

/** An element drawn on the map (a place, a route) that a best view keeps in sight. */
public interface IMapElement {
}
