/* Stand-in for the five-stars rating dialog library (served by no registry): hears every rating. */
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
