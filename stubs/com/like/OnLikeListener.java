// Stand-in for LikeButton (com.like): the listener told when the button is liked or unliked.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
