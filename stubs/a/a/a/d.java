// Stand-in for the rating library's button-click listener: the game implements it with no methods.
package a.a.a;

public interface d {
}
